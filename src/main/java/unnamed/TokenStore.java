/*
 * Loads and saves the list of Token objects; each call is given the file manager, account
 * repository and user manager it works through.
 */
package unnamed;

import digit.apimanagement.Token;

import java.util.List;

public interface TokenStore {
    List<Token> fetchTokens(FileManager2 manager, AccountRepository repository, UserManagerInterface userManager);

    public void writeTokens(FileManager2 fileManager, AccountRepository repository, UserManagerInterface manager, List<Token> tokens);

}
