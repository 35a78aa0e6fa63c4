package com.enterprise.classes;

/**
 * An entry of CirclepeopleResponse's list. No screen reads its fields, so Gson keeps none.
 */
public class CirclepeopleItem {
}
