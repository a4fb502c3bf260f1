package com.pridezo.base;

/**
 * 所有 Presenter 的标记接口
 */
public interface MyBasePresenter {
}
