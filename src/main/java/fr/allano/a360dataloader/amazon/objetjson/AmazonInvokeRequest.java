/*
 * Base of the request bodies: each new instance copies four version and environment values from
 * AwsConfig, which subclasses may overwrite in their constructors.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import fr.allano.a360dataloader.amazon.AwsConfig;

public class AmazonInvokeRequest {
    public String api_version = AwsConfig.aws_lambdas_api_version;
    public String appli_version = AwsConfig.aws_lambdas_appli_version;
    public String cognito_env = AwsConfig.aws_lambdas_cognito_env;
    public String appli_env = AwsConfig.aws_lambdas_appli_env;
}
