package net.weltato.common.question.param;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the platform's third-party page query (net.weltato.common.question): the page of an
 * external question bank a parsing or list request reads, and the source asked.
 */
@Data
public class ThirdparyPageQueryForm implements Serializable {
    private Integer thirdpartyType;
}
