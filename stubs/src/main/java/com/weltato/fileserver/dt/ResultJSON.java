package com.weltato.fileserver.dt;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Stand-in for the document service's answer (com.weltato.fileserver.dt): a code (200 when it
 * succeeded) and the data (the URL of the document written).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResultJSON implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Code of a successful answer. */
    public static final int OK = 200;

    private int code;

    private Object data;
}
