/*
 * Stand-in for the Easemob kefu SDK: reads and writes ISO 8601 times such as
 * "2019-05-01T08:30:00.000Z" or "2019-05-01T16:30:00+08:00".
 */
package com.hyphenate.helpdesk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ISO8601DateFormat {

    public Date parse(String source) throws ParseException {
        if (source == null) {
            throw new ParseException("null date", 0);
        }
        // "Z" and "+hh:mm" become "+0000" and "+hhmm", which the 'Z' pattern letter reads.
        String s = source.trim();
        if (s.endsWith("Z")) {
            s = s.substring(0, s.length() - 1) + "+0000";
        } else if (s.matches(".*[+-]\\d\\d:\\d\\d$")) {
            s = s.substring(0, s.length() - 3) + s.substring(s.length() - 2);
        }
        String pattern = s.indexOf('.') > 0 ? "yyyy-MM-dd'T'HH:mm:ss.SSSZ" : "yyyy-MM-dd'T'HH:mm:ssZ";
        return new SimpleDateFormat(pattern, Locale.US).parse(s);
    }

    public String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
