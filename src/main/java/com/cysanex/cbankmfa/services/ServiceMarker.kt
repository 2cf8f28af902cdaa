/*
 * Memberless marker interface that declares nothing for implementers to provide.
 */
package com.cysanex.cbankmfa.services

interface ServiceMarker
