/*
 * Holds one app entry: an integer logo, a display name and a URL.
 */
package com.client.hbollyoodstarquiz

class MoreAppsModel(var app_logo: Int, var app_name: String, var app_url: String)
