/*
 * Returns the business activity names a given user is authorised for.
 */
package com.wellatec.rbacclient.service;

import java.util.List;

public interface RBACClientService {
	List<String> getAuthorizedBusinessActivity(String userName);
}
