/*
 * Maps LetterType to and from its constant name for greenDAO, so renaming or removing a constant
 * makes rows stored under the old name unreadable.
 */
package com.melnerel.dao;

import com.melnerel.santaletter.models.LetterType;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a LetterType in the TYPE column by its name.
 */
public class LetterTypeConverter implements PropertyConverter<LetterType, String> {

    @Override
    public LetterType convertToEntityProperty(String databaseValue) {
        // valueOf throws IllegalArgumentException for a name with no matching constant.
        return LetterType.valueOf(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(LetterType entityProperty) {
        return entityProperty.name();
    }
}
