/*
 * Counts all and successful reports; reportCreate starts true, meaning no failure yet.
 */
package net.weltato.question.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class StudentStatusCountDto implements Serializable {

    private int allCount;

    private int successCount;

    //是否有失败了, true代表没，false代表有
    private boolean reportCreate = true;
}
