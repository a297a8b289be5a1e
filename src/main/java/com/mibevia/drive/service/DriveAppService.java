/*
 * Makes the Drive file service available as a SingleTon type.
 */
package com.mibevia.drive.service;

import com.mibevia.androidlifecycle.SingleTon;

public class DriveAppService extends DriveFileService implements SingleTon {
}
