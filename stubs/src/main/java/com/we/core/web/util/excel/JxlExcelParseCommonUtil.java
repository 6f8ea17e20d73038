package com.we.core.web.util.excel;

import com.we.core.common.exception.impl.BusinessException;
import com.we.core.web.util.JxlExcelParseUtil;
import jxl.Sheet;
import org.springframework.web.multipart.MultipartFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's common .xls reader (com.we.core.web.util.excel), over jxl: one
 * sheet of an uploaded workbook as a list of row maps keyed by header text.
 */
public final class JxlExcelParseCommonUtil {

    private JxlExcelParseCommonUtil() {
    }

    /**
     * The rows of sheet sheetIndex (0-based) of the uploaded .xls file. The first headerRows
     * rows are the header; the last of them gives the keys (trimmed header text), and each
     * following non-blank row becomes a map from key to trimmed cell text ("" for a blank cell).
     *
     * @throws BusinessException when the file is not a readable .xls workbook or has no such sheet
     */
    public static List<Map<String, Object>> parseExcel(MultipartFile file, int sheetIndex, int headerRows) {
        if (file == null || file.isEmpty()) {
            throw new BusinessException("文件为空");
        }
        Sheet[] sheets;
        try (InputStream in = file.getInputStream()) {
            sheets = JxlExcelParseUtil.listSheet(in);
        } catch (IOException e) {
            throw new BusinessException("文件读取失败: " + e.getMessage(), e);
        }
        if (sheetIndex < 0 || sheetIndex >= sheets.length) {
            throw new BusinessException("文件缺少第" + (sheetIndex + 1) + "个工作表");
        }
        int headerRow = Math.max(headerRows, 1) - 1;
        return JxlExcelParseUtil.parseRows(sheets[sheetIndex], headerRow, headerRow + 1);
    }
}
