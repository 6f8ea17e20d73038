package com.we.core.web.util;

import com.we.core.common.exception.impl.BusinessException;
import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's .xls reader (com.we.core.web.util), over jxl: the sheets of a
 * workbook, and a sheet's rows as maps from the first row's header text to the cell text.
 */
public final class JxlExcelParseUtil {

    private JxlExcelParseUtil() {
    }

    /**
     * All sheets of the .xls workbook read from the stream. The workbook is kept open, since jxl
     * reads a sheet's cells from it on first access.
     *
     * @throws BusinessException when the stream is not a readable .xls workbook
     */
    public static Sheet[] listSheet(InputStream in) {
        return open(in).getSheets();
    }

    /**
     * The rows below the first (header) row, each as a map in column order from the header text
     * (trimmed) to the trimmed cell text ("" for a blank cell). Columns without a header and rows
     * whose cells are all blank are left out.
     */
    public static List<Map<String, Object>> parseListNew(Sheet sheet) {
        return parseRows(sheet, 0, 1);
    }

    static Workbook open(InputStream in) {
        WorkbookSettings settings = new WorkbookSettings();
        settings.setSuppressWarnings(true);
        try {
            return Workbook.getWorkbook(in, settings);
        } catch (BiffException | IOException e) {
            throw new BusinessException("文件格式异常: " + e.getMessage(), e);
        }
    }

    /**
     * The rows from firstDataRow on (0-based), keyed by the texts of row headerRow; as
     * parseListNew for other header positions.
     */
    public static List<Map<String, Object>> parseRows(Sheet sheet, int headerRow, int firstDataRow) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (sheet == null || sheet.getRows() <= headerRow) {
            return rows;
        }
        Cell[] headerCells = sheet.getRow(headerRow);
        String[] headers = new String[headerCells.length];
        for (int c = 0; c < headerCells.length; c++) {
            headers[c] = headerCells[c].getContents() == null ? "" : headerCells[c].getContents().trim();
        }
        for (int r = firstDataRow; r < sheet.getRows(); r++) {
            Cell[] cells = sheet.getRow(r);
            Map<String, Object> row = new LinkedHashMap<>();
            boolean blank = true;
            for (int c = 0; c < headers.length; c++) {
                if (headers[c].isEmpty()) {
                    continue;
                }
                String text = c < cells.length && cells[c].getContents() != null ? cells[c].getContents().trim() : "";
                if (!text.isEmpty()) {
                    blank = false;
                }
                row.put(headers[c], text);
            }
            if (!blank) {
                rows.add(row);
            }
        }
        return rows;
    }
}
