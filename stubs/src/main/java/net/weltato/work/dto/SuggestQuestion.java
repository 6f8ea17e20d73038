package net.weltato.work.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the platform's suggested question of a class report (net.weltato.work).
 */
@Data
public class SuggestQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long questionId;
}
