package com.we.base.term.params;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Stand-in for the platform's term lookup by name (com.we.base.term).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TermGetByNameParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
}
