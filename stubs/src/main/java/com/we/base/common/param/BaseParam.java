package com.we.base.common.param;

import java.io.Serializable;

/**
 * Stand-in for the platform's base of request params (com.we.base.common.param.BaseParam): the
 * common serializable parent; each param declares its own fields.
 */
public class BaseParam implements Serializable {

    private static final long serialVersionUID = 1L;
}
