/**
 * Puts this package's XML types in one namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://soartm.wellatec.com/v3_0/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.wellatec.soartm.v3_0;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
