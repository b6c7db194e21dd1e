package chatpermission

import app.sellatra.SellaTraRepository

/**
 * The chat settings' backend access under the name the view-model factory uses:
 * SellaTraPermissionViewModel takes a SellaTraRepository, so this is the same class.
 */
typealias SellaTraPermissionRepository = SellaTraRepository
