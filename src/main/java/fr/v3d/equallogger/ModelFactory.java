package fr.v3d.equallogger;

import java.util.Locale;

/**
 * <p>
 * Factory in charge of providing the {@link Model} object
 * </p>
 */
class ModelFactory {

	/**
	 * Main method of the class that will create the Model object
	 * 
	 * @param pLevel
	 *            The log level
	 * @param pTag
	 *            The associated log tag
	 * @param pThrowable
	 *            The associated stack trace
	 * @param pMessage
	 *            The message
	 * @param pArgs
	 *            The arguments
	 * @return The Model object
	 */
	static Model createModel(String pLevel, String pTag, Throwable pThrowable,
			String pMessage, Object... pArgs) {

		// Put the elements into a Model item
		final StackTraceElement stack = getStackTrace(Thread.currentThread()
				.getStackTrace());
		String caller;
		String className;

		// Null when no frame follows a method named v, i, w, e or d; both fields then fall back to
		// "N/A".
		if (stack != null) {
			className = stack.getClassName();
			caller = stack.getMethodName();
		} else {
			caller = "N/A";
			className = "N/A";
		}

		// The timestamp is read here, after the stack walk, so it marks when the item was built.
		return new Model(System.currentTimeMillis(), pLevel, className,
				caller, pTag, createMessage(pMessage, pArgs), pThrowable);
	}

	/**
	 * Apply the arguments on the message if any. If the message contains a
	 * "%", it is formatted with the arguments (or returned as it is when there
	 * are no arguments). Otherwise, or if formatting fails, the message is
	 * returned with a star in front of it, followed by the arguments.
	 * 
	 * @param pMessage
	 *            The message
	 * @param pArgs
	 *            The arguments
	 * @return The corresponding log
	 */
	private static String createMessage(String pMessage, Object... pArgs) {
		// We handle the message string and its args
		if (pMessage == null) {
			return null;

		} else {

			try {
				if (pMessage.contains("%")) {
					// A "%" message without arguments is kept as is, so text like "100%" is never
					// passed to format, which would throw.
					if (pArgs == null || pArgs.length == 0) {
						return pMessage;

					} else {
						// Locale.US fixes number output, e.g. "%.1f" with 1.5 gives "1.5" in every
						// default locale.
						return String.format(Locale.US, pMessage, pArgs);
					}
				}
			} catch (Exception exception) {
			}

			// Reached when there is no "%" or formatting threw. Arguments are appended without
			// separators, e.g. "count" with 3 gives "*count3".
			StringBuilder builder = new StringBuilder();
			builder.append("*");
			builder.append(pMessage);

			if (pArgs != null) {
				for (Object item : pArgs) {
					builder.append(item);
				}
			}

			return builder.toString();
		}
	}

	/**
	 * Allows to retrieve the calling method of the tracer.
	 * 
	 * @param pStackTraceElements
	 *            Elements of the trace
	 * @return The stack element of the calling method, or null if not found
	 */
	private static StackTraceElement getStackTrace(
			StackTraceElement[] pStackTraceElements) {

		StackTraceElement result = null;
		boolean nextOneResult = false;

		// Later matches overwrite earlier ones, so the frame after the last matching method in the
		// array wins.
		for (StackTraceElement currentStackElement : pStackTraceElements) {

			if (nextOneResult) {
				result = currentStackElement;
			}

			// On next call back the next method name is the expected
			nextOneResult = currentStackElement.getMethodName().equals("v")
					|| currentStackElement.getMethodName().equals("i")
					|| currentStackElement.getMethodName().equals("w")
					|| currentStackElement.getMethodName().equals("e")
					|| currentStackElement.getMethodName().equals("d");
		}

		return result;
	}
}
