package com.pridezo.base.html;

/**
 * 由 Activity 实现，Web Fragment 通过它告诉 Activity 自己被选中，返回键先交给它处理
 */
public interface BackHandledInterface {

    void setSelectedFragment(AbstractWebViewFragment selectedFragment);
}
