package com.lanrivan.travelassisant.entity;

/**
 * Holds no fields; only named as a list element type by ClassifyTypeEntity, which nothing reads.
 */
public class TypeNameEntity {
}
