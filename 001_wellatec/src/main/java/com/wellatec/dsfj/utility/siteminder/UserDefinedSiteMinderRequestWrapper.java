package com.wellatec.dsfj.utility.siteminder;

import javax.servlet.http.HttpServletRequest;

public class UserDefinedSiteMinderRequestWrapper extends SiteMinderRequestWrapper {

	public UserDefinedSiteMinderRequestWrapper(HttpServletRequest request) {
		super(request);
	}

	public String getHeader(String headerName) {
		if (SiteMinderFilter.isEnabled()) {
			if ("sm_user".equalsIgnoreCase(headerName)) {
				// Returns the session value even when it is null; it never falls back to the
				// file-configured SM_USER.
				return (String) this.getSession().getAttribute(SiteMinderFilter.LOGIN_AS_SM_USER);
			} else if ("jdwas_racfgroups".equalsIgnoreCase(headerName)) {
				String userDefinedRACFGroups = (String) this.getSession().getAttribute(
						SiteMinderFilter.LOGIN_AS_RACF_GROUPS);

				// Without session groups, the call falls through to super, which may still supply
				// the file-configured header.
				if (userDefinedRACFGroups != null) {
					// user defined users and groups exist
					return userDefinedRACFGroups;
				}
			}
		}

		// all other headers besides the SM_USER and JDWAS_RACFGROUPS
		// all headers not found, send to super
		return super.getHeader(headerName);
	}// end getHeader

}// end UserDefinedSiteMinderRequestWrapper
