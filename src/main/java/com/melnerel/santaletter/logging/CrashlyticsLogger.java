/*
 * SLF4J logger that sends every message, at every level, both to Android logcat and to the
 * Crashlytics log under one fixed tag, with the logger's name put in front of the text. The common
 * overloads are written out and map straight to Android priorities. All other Logger calls go
 * through LegacyAbstractLogger into handleNormalizedLoggingCall. Every path ends in logThrowable,
 * which builds the line and appends a stack trace when one is given.
 */
package com.melnerel.santaletter.logging;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;

public class CrashlyticsLogger extends LegacyAbstractLogger
{
    private final String tag;

    private int level = Log.VERBOSE;

    public CrashlyticsLogger(String tag)
    {
        this.tag = tag;
    }

    @Override
    public String getName()
    {
        return tag;
    }

    @Override
    public void trace(String msg)
    {
        log(Log.VERBOSE, msg);
    }

    @Override
    public void debug(String msg)
    {
        log(Log.DEBUG, msg);
    }

    @Override
    public void debug(String format, Object arg)
    {
        logFormatted(Log.DEBUG, format, arg);
    }

    @Override
    public void info(String msg)
    {
        log(Log.INFO, msg);
    }

    @Override
    public void info(String format, Object argument)
    {
        logFormatted(Log.INFO, format, argument);
    }

    @Override
    public void warn(String msg)
    {
        log(Log.WARN, msg);
    }

    @Override
    public void error(String msg)
    {
        log(Log.ERROR, msg);
    }

    @Override
    public void error(String format, Object argument)
    {
        logFormatted(Log.ERROR, format, argument);
    }

    @Override
    public void error(String msg, Throwable e)
    {
        logThrowable(Log.ERROR, msg, e);
    }

    private void log(int priority, String message)
    {
        logThrowable(priority, message, null);
    }

    /**
     * The Logger methods not written above arrive here. SLF4J levels step by 10 from TRACE (0),
     * Android priorities by 1 from VERBOSE.
     */
    @Override
    protected void handleNormalizedLoggingCall(Level level, Marker marker, String msg, Object[] arguments, Throwable t)
    {
        // For example, WARN (30) gives VERBOSE + 3, which is Log.WARN, and ERROR (40) gives
        // VERBOSE + 4, which is Log.ERROR.
        logThrowable(Log.VERBOSE + level.toInt() / 10, MessageFormatter.basicArrayFormat(msg, arguments), t);
    }

    @Override
    protected String getFullyQualifiedCallerName()
    {
        return null;
    }

    /**
     * Every level reports as enabled, so callers never skip building a message and every call is
     * written.
     */
    @Override
    public boolean isTraceEnabled()
    {
        return true;
    }

    @Override
    public boolean isDebugEnabled()
    {
        return true;
    }

    @Override
    public boolean isInfoEnabled()
    {
        return true;
    }

    @Override
    public boolean isWarnEnabled()
    {
        return true;
    }

    @Override
    public boolean isErrorEnabled()
    {
        return true;
    }

    /**
     * Fills each {} in fmt with the next argument in order; for example "code {}" with 404 gives
     * "code 404".
     */
    private void logFormatted(int priority, String fmt, Object... args)
    {
        logThrowable(priority, MessageFormatter.arrayFormat(fmt, args).getMessage(), null);
    }

    /**
     * Builds "<name>: <message>" and adds a newline plus the stack trace when t is non-null; a
     * null or empty message leaves just the prefix.
     */
    private void logThrowable(int priority, String message, Throwable t)
    {
        StringBuilder builder = new StringBuilder();

        builder.append(tag).append(':').append(' ');
        if (!TextUtils.isEmpty(message))
        {
            builder.append(message);
        }

        if (t != null)
        {
            // Log.getStackTraceString includes the cause chain, but it returns an empty string
            // when that chain holds an UnknownHostException.
            String stackTrace = Log.getStackTraceString(t);
            builder.append('\n').append(stackTrace);
        }

        String text = builder.toString();

        // Both sinks get the same text under the fixed SantaLetter tag, so the logger name appears
        // only inside the text.
        Log.println(priority, "SantaLetter", text);
        Crashlytics.log(priority, "SantaLetter", text);
    }
}
