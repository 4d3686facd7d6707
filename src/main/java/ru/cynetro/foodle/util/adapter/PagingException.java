/*
 * Unchecked exception type carrying no message or cause.
 */
package ru.cynetro.foodle.util.adapter;

public final class PagingException extends RuntimeException {}
