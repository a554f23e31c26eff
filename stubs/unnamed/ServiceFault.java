/*
 * Part of a small SOAP client that stands in for the SOAP library the app was written against,
 * which no reachable registry serves: a SOAP fault that the service answered with.
 */
package unnamed;

import java.io.IOException;

/**
 * Only the fault string is kept. The SOAP library's fault also holds its code and detail.
 */
public class ServiceFault extends IOException {

	public ServiceFault(String faultString) {
		super(faultString);
	}
}
