package com.timevale.gm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-ins' shared helper: the pages of "2", "1-3" or "1,3-4"; "0" is every page.
 */
public class PageRange {

    /**
     * Throws IllegalArgumentException for text that is no page list, and IndexOutOfBoundsException
     * for a page outside the document.
     */
    public static List<Integer> pages(String expression, int total) {
        List<Integer> pages = new ArrayList<>();
        for (String part : String.valueOf(expression).split(",")) {
            String[] bounds = part.trim().split("-");
            int first = Integer.parseInt(bounds[0].trim());
            int last = Integer.parseInt(bounds[bounds.length - 1].trim());
            for (int page = first; page <= last; page++) {
                pages.add(page);
            }
        }
        if (pages.size() == 1 && pages.get(0) == 0) {
            pages.clear();
            for (int page = 1; page <= total; page++) {
                pages.add(page);
            }
        }
        for (int page : pages) {
            if (page < 1 || page > total) {
                throw new IndexOutOfBoundsException("当前文档无对应页码: " + page);
            }
        }
        return pages;
    }
}
