/*
 * Marker annotation placed on the serviceConnection builder function.
 */
package com.zentevik.services.dsl.serviceconnection

annotation class ServiceConnectionDsl
