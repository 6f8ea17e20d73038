package com.we.base.term.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's term record (com.we.base.term), as served from the seed data.
 */
@Data
public class TermDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
}
