/*
 * Answers getHeader from the simulator's shared settings while it is enabled: sm_user in any case
 * returns the configured user id, even null, and other names are upper-cased and looked up in the
 * header map before falling back to the real request.
 */
package com.wellatec.dsfj.utility.siteminder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class SiteMinderRequestWrapper extends HttpServletRequestWrapper {

	public SiteMinderRequestWrapper(HttpServletRequest request) {
		super(request);
	}

	public String getHeader(String headerName) {
		if (SiteMinderFilter.isEnabled()) {
			if ("sm_user".equalsIgnoreCase(headerName)) {
				return SiteMinderFilter.getUserId();
			} else if (SiteMinderFilter.getHeaders().containsKey(headerName.toUpperCase())) {
				return SiteMinderFilter.getHeaders().get(headerName.toUpperCase());
			}
		}

		return super.getHeader(headerName);
	}
}// end SiteMinderRequestWrapper
