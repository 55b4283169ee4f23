/*
 * Enum naming two kinds of item, IMAGE and BUTTON.
 */
package com.pelredor.six.demo.model;

public enum ImageType {
    IMAGE,
    BUTTON
}
