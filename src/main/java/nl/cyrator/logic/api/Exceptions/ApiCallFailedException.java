/*
 * Checked exception that reports itself to the crash tracker as soon as it is constructed.
 */
package nl.cyrator.logic.api.Exceptions;

import nl.cyrator.logic.InvitadoApplication;

public class ApiCallFailedException extends Exception {
	private static final long serialVersionUID = 353007445351681887L;

	public ApiCallFailedException()
	{
		InvitadoApplication.getCrashlyticsTracker().logException(this);
	}
}
