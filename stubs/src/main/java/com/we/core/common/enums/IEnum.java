package com.we.core.common.enums;

/**
 * Stand-in for the platform's enum contract (com.we.core.common.enums): an enum constant that
 * carries a key (code) and a value (display text), both as strings.
 */
public interface IEnum {

    /** The code of the constant, as a string. */
    String key();

    /** The display text of the constant. */
    String value();
}
