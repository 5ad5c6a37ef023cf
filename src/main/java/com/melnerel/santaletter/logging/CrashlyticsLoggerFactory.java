package com.melnerel.santaletter.logging;

import org.a.b.g;
import org.a.b.h;

public class CrashlyticsLoggerFactory extends h
{
    @Override
    public org.a.b_2 a(String name)
    {
        g logger = (g) super.a(name);
        logger.a(new CrashlyticsLogger(name));

        return logger;
    }
}
