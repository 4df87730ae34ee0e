package com.lanrivan.travelassisant.bean;

/**
 * Holds no fields; only named as a list element type by beans nothing reads.
 */
public class AttractionTag {
}
