package com.weltato.fileserver.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * Stand-in for the file server's upload result (com.weltato.fileserver.entity): the id given to a
 * stored file (null when the upload failed) and the folder and name it was stored under.
 */
@Data
public class ResultEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;

    /** Stored folder, as given in the remote path (e.g. /examination_report/1/100). */
    private String save_path;

    /** Stored file name. */
    private String save_file;
}
