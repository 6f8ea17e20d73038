package com.we.base.subject.param;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Stand-in for the platform's subject lookup by name (com.we.base.subject).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SubjectGetByNameParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
}
