package net.weltato.zhl.cloud.resource.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the resource platform's book info (net.weltato.zhl.cloud.resource): a text book or
 * an edition, by code; a book's code is its edition's code plus two characters.
 */
@Data
public class BookInfoDto implements Serializable {
    private Long id;
    private String code;
    private String name;
}
