package com.pridezo.base;

import java.io.Serializable;

/**
 * 实体类基类，可序列化以便放进 Bundle / Intent
 */
public class BaseBean implements Serializable {
}
