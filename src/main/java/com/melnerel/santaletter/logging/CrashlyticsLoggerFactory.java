/*
 * Hands out SLF4J SubstituteLoggers whose delegate is set to a new CrashlyticsLogger named after
 * the requested logger.
 */
package com.melnerel.santaletter.logging;

import org.slf4j.helpers.SubstituteLogger;
import org.slf4j.helpers.SubstituteLoggerFactory;

public class CrashlyticsLoggerFactory extends SubstituteLoggerFactory
{
    @Override
    public org.slf4j.Logger getLogger(String name)
    {
        SubstituteLogger logger = (SubstituteLogger) super.getLogger(name);
        // The delegate is replaced on every lookup, even for a name already seen.
        logger.setDelegate(new CrashlyticsLogger(name));

        return logger;
    }
}
