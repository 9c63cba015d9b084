/*
 * Builds "leap" markup strings and returns "leap" and "tel" as the tag names given to
 * AbsTagHandler.
 */
package com.app.tuotuorepair.components.util.html;

public class TsdTagHandler extends AbsTagHandler {

    /**
     * For text "abc" and param "x", this returns <leap param='x'>abc</leap>.
     */
    public static String createTag(String text, String param) {
        return new StringBuilder("<")
                .append("leap")
                .append(" param='")
                .append(param)
                .append("'>")
                .append(text)
                .append("</")
                .append("leap")
                .append(">")
                .toString();
    }

    /**
     * Builds the same shape with a color attribute, so "#f00" and "hi" give <leap
     * color='#f00'>hi</leap>.
     */
    public static String createColorTag(String color, CharSequence content) {
        return "<leap color='" + color + "'>" + content + "</leap>";
    }


    @Override
    protected String[] getFilterTags() {
        return new String[]{"leap", "tel"};
    }
}
