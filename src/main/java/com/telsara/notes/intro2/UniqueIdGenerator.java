package com.telsara.notes.intro2;

import java.util.UUID;

public class UniqueIdGenerator {

    /**
     * A value unique to each call, used in file names.
     */
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
