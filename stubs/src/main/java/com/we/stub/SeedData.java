package com.we.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in support, not platform code: reads the seed data (seed-data.json) that the stubs/
 * replacements of the platform services serve, one top-level section per kind of record.
 */
public final class SeedData {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static JsonNode root;

    private SeedData() {
    }

    private static synchronized JsonNode root() {
        if (root == null) {
            try (InputStream in = SeedData.class.getResourceAsStream("/seed-data.json")) {
                root = MAPPER.readTree(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return root;
    }

    /** The records of one section, each read into the given type (its fields named as in the file). */
    public static <T> List<T> list(String section, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (JsonNode node : root().path(section)) {
            list.add(MAPPER.convertValue(node, type));
        }
        return list;
    }
}
