package com.cydetia.view.other.component.multimage.model;

/**
 * Base Model
 */
public class BaseModel {
}
