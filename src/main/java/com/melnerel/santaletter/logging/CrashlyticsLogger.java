package com.melnerel.santaletter.logging;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import org.a.b.c;

public class CrashlyticsLogger implements org.a.b_2
{
    private final String tag;

    private int level = Log.VERBOSE;

    public CrashlyticsLogger(String tag)
    {
        this.tag = tag;
    }

    @Override
    public String a()
    {
        return tag;
    }

    @Override
    public void a(String msg)
    {
        log(Log.VERBOSE, msg);
    }

    @Override
    public void b(String msg)
    {
        log(Log.DEBUG, msg);
    }

    @Override
    public void a(String format, Object arg)
    {
        logFormatted(Log.DEBUG, format, arg);
    }

    @Override
    public void c(String msg)
    {
        log(Log.INFO, msg);
    }

    @Override
    public void b(String format, Object argument)
    {
        logFormatted(Log.INFO, format, argument);
    }

    @Override
    public void d(String msg)
    {
        log(Log.WARN, msg);
    }

    @Override
    public void e(String msg)
    {
        log(Log.ERROR, msg);
    }

    @Override
    public void c(String format, Object argument)
    {
        logFormatted(Log.ERROR, format, argument);
    }

    @Override
    public void a(String msg, Throwable e)
    {
        logThrowable(Log.ERROR, msg, e);
    }

    private void log(int priority, String message)
    {
        logThrowable(priority, message, null);
    }

    private void logFormatted(int priority, String fmt, Object... args)
    {
        logThrowable(priority, c.a(fmt, args).a(), null);
    }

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
            String stackTrace = Log.getStackTraceString(t);
            builder.append('\n').append(stackTrace);
        }

        String text = builder.toString();

        Log.println(priority, "SantaLetter", text);
        Crashlytics.log(priority, "SantaLetter", text);
    }
}
