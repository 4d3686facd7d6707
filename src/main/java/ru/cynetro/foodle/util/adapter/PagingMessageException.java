package ru.cynetro.foodle.util.adapter;

/**
 * Paging exception that carries an explanatory message
 */
public final class PagingMessageException extends RuntimeException {
	/**
	 * detailMessage is passed unchanged to RuntimeException.
	 */
	public PagingMessageException(final String detailMessage) {
		super(detailMessage);
	}
}
