/*
 * Declares a class with no properties or methods, so its instances carry no data.
 */
package com.evtenor.mysafetipin.data.model

class DomesticResourcesResponse {
}
