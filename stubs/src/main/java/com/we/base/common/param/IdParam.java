package com.we.base.common.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Stand-in for the platform's one-id request param (com.we.base.common.param.IdParam), e.g. the
 * JSON body {"id": 12} of a delete.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class IdParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private long id;
}
