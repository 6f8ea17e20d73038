package com.weltato.fileserver.util;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the file server's zip task (com.weltato.fileserver.util): the stored files to put
 * in a zip, the entry name of each (same order) and the stored path of the zip to write.
 */
@Data
public class ZipTaskContent implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Stored paths (or URLs) of the files to zip. */
    private String[] sourceFile;

    /** Entry name in the zip of each source file, in the same order. */
    private String[] entryName;

    /** Stored path of the zip to write. */
    private String zipFileName;
}
