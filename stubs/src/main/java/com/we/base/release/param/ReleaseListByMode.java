package com.we.base.release.param;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's release query (com.we.base.release): releases of an object to a receiver; unset fields do not filter.
 */
@Data
public class ReleaseListByMode implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long objectId;
    private Long receiverId;
}
