/*
 * Provides the factories SLF4J asks for once it has bound this provider. SLF4J calls initialize
 * before using the getters, so each getter returns null until then. After that, loggers come from
 * CrashlyticsLoggerFactory, markers are plain in-memory ones, and MDC calls do nothing.
 */
package com.melnerel.santaletter.logging;

import org.slf4j.ILoggerFactory;
import org.slf4j.IMarkerFactory;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.NOPMDCAdapter;
import org.slf4j.spi.MDCAdapter;
import org.slf4j.spi.SLF4JServiceProvider;

/**
 * SLF4J binding of the app, found through META-INF/services, so every LoggerFactory.getLogger
 * logger writes through CrashlyticsLogger.
 */
public class CrashlyticsServiceProvider implements SLF4JServiceProvider
{
    private ILoggerFactory loggerFactory;
    private IMarkerFactory markerFactory;
    private MDCAdapter mdcAdapter;

    @Override
    public ILoggerFactory getLoggerFactory()
    {
        return loggerFactory;
    }

    @Override
    public IMarkerFactory getMarkerFactory()
    {
        return markerFactory;
    }

    @Override
    public MDCAdapter getMDCAdapter()
    {
        return mdcAdapter;
    }

    @Override
    public String getRequestedApiVersion()
    {
        // The SLF4J API version this provider reports to the binding check.
        return "2.0.99";
    }

    @Override
    public void initialize()
    {
        loggerFactory = new CrashlyticsLoggerFactory();
        markerFactory = new BasicMarkerFactory();
        // With the no-op adapter, values put into the MDC are dropped and never appear in log
        // output.
        mdcAdapter = new NOPMDCAdapter();
    }
}
