/*
 * An empty final class with no fields or methods, built by PlaceholderFactory.
 */
package ru.cynetro.foodle.ui.common;

public final class Placeholder {
}
