/*
 * Wrapper whose single organization field carries one Organization.
 */
package com.evvetia.axus.models;

public class OrganizationResponse {
	public Organization organization;
}
