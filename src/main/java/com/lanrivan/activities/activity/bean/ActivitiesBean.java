/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanrivan.activities.activity.bean;

public class ActivitiesBean {
}
